/*
 * Reacts to the purchase manager's setup result. On code 0 it queries purchase history on the
 * manager's billing client, passing the stored sku and routing the response to the stored
 * callback. Any other code shows an error dialog on the manager's activity instead.
 */
package app.teldevex;

import com.bratalia.pockettrot.R;

import app.dialog.ImageMessageDialog;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import java.util.concurrent.Future;

public class BillingSetupListener implements PurchaseManager.SetupListener
{
    public final PurchaseManager manager;

    public final String sku;

    public final PurchaseHistoryResponseListener purchaseCallback;

    public BillingSetupListener(PurchaseManager manager, String sku, PurchaseHistoryResponseListener callback)
    {
        this.manager = manager;
        this.sku = sku;
        purchaseCallback = callback;
    }

    @Override
    public void onSetupFinished(int resultCode)
    {
        if(resultCode == 0)
        {
            BillingClient billingClient = manager.billingClient;
            String sku = this.sku;
            PurchaseHistoryResponseListener listener = purchaseCallback;

            billingClient.queryPurchaseHistoryAsync(sku, listener);
        } else {
            ImageMessageDialog dialog = new ImageMessageDialog();
            dialog.setMessage(manager.context.getString(R.string.error_google_purchase));
            dialog.setConfirmText(manager.context.getString(android.R.string.ok));
            // Not cancelable, so the user can only close it with the OK button; the tag
            // error_purchase names it in the fragment manager.
            dialog.setCancelable(false);
            dialog.show(manager.context.getSupportFragmentManager(), "error_purchase");
        }
    }
}
