/*
 * Shows purchase and subscription-term details in a custom layout inside the ActionDialog frame.
 * onCreateView first reads four strings from the fragment arguments, then lets the parent build
 * its view, inflates dlg_sub_purchase, hides the parent's icon and fills four text views.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class PurchaseInfoFragment extends ActionDialog implements View.OnClickListener {
    public String productInfoTitle;
    public String content;
    public String subTermTitle;
    public String subTermContent;

    public EnhancedTextView productInfoTitleView;
    public EnhancedTextView subTermTitleView;
    public EnhancedTextView subTermContentView;
    public EnhancedTextView purchaseInfoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each key falls back to the field's current value, so a missing key keeps whatever the
        // field already held, possibly null. getArguments must not be null here.
        content = getArguments().getString("mContent", content);
        productInfoTitle = getArguments().getString("mProductInfoTitle", productInfoTitle);
        subTermTitle = getArguments().getString("mSubTermTitle", subTermTitle);
        subTermContent = getArguments().getString("mSubTermContent", subTermContent);

        // The parent's view is what this method returns, and the custom content is inflated only
        // after it exists.
        View acv = super.onCreateView(inflater, container, savedInstanceState);
        View cv = inflateCustomContent(R.layout.dlg_sub_purchase);
        iconView.setVisibility(View.GONE);

        productInfoTitleView = cv.findViewById(R.id.dlg_sub_purchase_info_title);
        purchaseInfoView = cv.findViewById(R.id.dlg_purchase_info);
        subTermTitleView = cv.findViewById(R.id.dlg_sub_purchase_term_title);
        subTermContentView = cv.findViewById(R.id.dlg_sub_purchase_term_tv);

        // Titles are wrapped in brackets, so a null title shows as "[null]".
        productInfoTitleView.setText("[" + productInfoTitle + "]");
        subTermTitleView.setText("[" + subTermTitle + "]");
        subTermContentView.setText(subTermContent);
        purchaseInfoView.setText(content);

        return acv;
    }
}
