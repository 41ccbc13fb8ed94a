package app.teldevex;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.db.Purchase2;
import app.util2.JsonUtils;
import g.f.c.t;

/**
 * Handles the server's answer for sku: each outcome first updates the stored record, if one is
 * found, then notifies the listener, if one is set.
 */
public class PurchaseResponseCallback extends ApiCallback
{
    public final PurchaseManager manager;

    public final String sku;

    public PurchaseResponseCallback(PurchaseManager manager, LocaleReceiverActivity activity, String sku)
    {
        super(activity);
        this.manager = manager;
        this.sku = sku;
    }

    @Override
    public void onFailureBody(t body)
    {
        Purchase2 purchaseInfo = manager.findPurchase(null, sku);
        if(purchaseInfo != null)
        {
            // Stores the server's "msg", or an empty string when absent.
            purchaseInfo.error = JsonUtils.getString(body, "msg", "");
            manager.purchaseDao.save(purchaseInfo);
        }

        if(manager.listener != null)
        {
            manager.listener.onPurchaseError(null, body);
        }
    }

    @Override
    public boolean isNetworkError(Throwable t)
    {
        Purchase2 purchaseInfo = manager.findPurchase(null, sku);
        if(purchaseInfo != null)
        {
            purchaseInfo.error = t.getMessage();
            manager.purchaseDao.save(purchaseInfo);
        }

        if(manager.listener != null)
        {
            manager.listener.onPurchaseError(null, null);
        }

        return true;
    }

    @Override
    public void onSuccessBody(t body)
    {
        Purchase2 purchaseInfo = manager.findPurchase(null, sku);
        if(purchaseInfo != null)
        {
            // Step 6 marks server acceptance; launching sets step 1.
            purchaseInfo.paymentStep = 6;
            manager.purchaseDao.save(purchaseInfo);
        }

        if(manager.listener != null)
        {
            manager.listener.onPurchaseSuccess();
        }
    }
}
