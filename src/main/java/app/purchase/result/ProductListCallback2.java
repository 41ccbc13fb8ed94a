/*
 * Handles a product list response. On success it copies the products array into JsonObjects and
 * passes them to an ItemListAdapter. On failure it shows the server's msg in a dialog.
 */
package app.purchase.result;

import app.network.callback.ApiCallback;
import com.app.main.activity.LocaleReceiverActivity;
import app.ui.ItemListAdapter;
import app.util2.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ProductListCallback2 extends ApiCallback {
        public final PurchaseState purchaseState;
        public final ItemListAdapter callback;

        public ProductListCallback2(PurchaseState state, LocaleReceiverActivity owner, ItemListAdapter callback) {
            super(owner);
            purchaseState = state;
            this.callback = callback;
        }

        @Override
        public void onSuccessBody(JsonObject json) {
            JsonArray products = JsonUtils.getJsonArray(json, "products");
            // An empty array adds nothing and only sets noProducts; a non-empty one never clears a
            // flag set earlier.
            if (products.size() > 0) {
                ArrayList<JsonObject> items = new ArrayList<>();
                for (int i = 0; i < products.size(); i++) {
                    // Gson's getAsJsonObject throws IllegalStateException if an element is not a
                    // JSON object, which stops the whole copy.
                    items.add(products.get(i).getAsJsonObject());
                }
                callback.addItems(-1, items);
            } else {
                purchaseState.noProducts = true;
            }
        }

        @Override
        public void onFailureBody(JsonObject json) {
            // The dialog goes through the PurchaseState owner, not the activity given to the
            // constructor.
            purchaseState.owner.showMessageDialog(JsonUtils.getString(json, "msg", ""),"network_popup");
        }
    }
