package app.teldevex;

import com.bratalia.pockettrot.R;

import app.dialog.ImageMessageDialog;
import g.a.a.a.i0;
import g.a.a.a.k0;
import g.a.a.a.w;

import java.util.concurrent.Future;

public class BillingSetupListener implements PurchaseManager.SetupListener
{
    public final PurchaseManager manager;

    public final String sku;

    public final g.a.a.a.j_2 purchaseCallback;

    public BillingSetupListener(PurchaseManager manager, String sku, g.a.a.a.j_2 callback)
    {
        this.manager = manager;
        this.sku = sku;
        purchaseCallback = callback;
    }

    @Override
    public void onSetupFinished(int resultCode)
    {
        // Only result code 0 continues; any other code shows an error dialog tagged
        // "error_purchase".
        if(resultCode == 0)
        {
            g.a.a.a.d_2 billingClient = (g.a.a.a.d_2)manager.billingClient;
            String sku = this.sku;
            g.a.a.a.j_2 listener = purchaseCallback;

            g.a.a.a.g_2 billingResult;
            if(!billingClient.c()) {
                billingResult = w.m;
            } else {
                // A non-null future means the listener is called later, so return; otherwise the
                // result from g() is delivered right away.
                Future future = (Future)billingClient.e(new i0(billingClient, sku, listener), 30000L, new k0(listener));
                if(future != null) {
                    return;
                }

                billingResult = billingClient.g();
            }

            // The listener always gets null as its second argument here.
            listener.a(billingResult, null);
        } else {
            ImageMessageDialog dialog = new ImageMessageDialog();
            dialog.setMessage(manager.context.getString(R.string.error_google_purchase));
            dialog.setConfirmText(manager.context.getString(android.R.string.ok));
            dialog.D0(false);
            dialog.A0(manager.context.n(), "error_purchase");
        }
    }
}
