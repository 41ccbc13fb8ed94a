/*
 * Mutable holder shared by purchase callbacks: the owning activity, a numeric state starting at
 * zero, and a no-products flag.
 */
package app.purchase.result;

import com.app.main.activity.LocaleReceiverActivity;

public class PurchaseState {
    public LocaleReceiverActivity owner;
    public int state = 0;
    public boolean noProducts = false;
    public PurchaseState(LocaleReceiverActivity aOwner) {
        owner = aOwner;
    }
}
