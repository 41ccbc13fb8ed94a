/*
 * Handles the server's reply to one sku's purchase request, updating the matching stored Purchase2
 * and then telling the manager's listener. Each of the three paths looks the record up by sku,
 * saves its change only when a record exists, and notifies the listener only when one is set.
 */
package app.teldevex;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.db.Purchase2;
import app.util2.JsonUtils;
import com.google.gson.JsonObject;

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
    public void onFailureBody(JsonObject body)
    {
        Purchase2 purchaseInfo = manager.findRecord(null, sku);
        if(purchaseInfo != null)
        {
            // The server's msg field, or an empty string if it is absent, becomes the record's
            // error.
            purchaseInfo.error = JsonUtils.getString(body, "msg", "");
            manager.purchaseDao.save(purchaseInfo);
        }

        if(manager.listener != null)
        {
            manager.listener.onFailed(null, body);
        }
    }

    @Override
    public boolean isNetworkError(Throwable t)
    {
        Purchase2 purchaseInfo = manager.findRecord(null, sku);
        if(purchaseInfo != null)
        {
            // The throwable's message is stored as the error, and the method returns true to the
            // base class whether or not a record was found.
            purchaseInfo.error = t.getMessage();
            manager.purchaseDao.save(purchaseInfo);
        }

        if(manager.listener != null)
        {
            manager.listener.onFailed(null, null);
        }

        return true;
    }

    @Override
    public void onSuccessBody(JsonObject body)
    {
        Purchase2 purchaseInfo = manager.findRecord(null, sku);
        if(purchaseInfo != null)
        {
            // Success advances the record to step 6 and is reported to the listener through
            // onSkipped.
            purchaseInfo.step = 6;
            manager.purchaseDao.save(purchaseInfo);
        }

        if(manager.listener != null)
        {
            manager.listener.onSkipped();
        }
    }
}
