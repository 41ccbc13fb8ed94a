package app.group.community.messaging;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalia.pockettrot.group.community.FrmLetterHolder;

import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.ApiService;
import app.util2.JsonUtils;

public class LetterScrollListener extends RecyclerView.OnScrollListener {

    public final FrmLetterHolder holder;

    public LetterScrollListener(FrmLetterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        FrmLetterHolder holder = this.holder;
        // load the next page once the last item is visible and scrolling stopped
        if (newState == RecyclerView.SCROLL_STATE_IDLE && holder.layoutManager.findLastVisibleItemPosition() == holder.adapter.getItemCount() - 1) {
            // The last letter_no is the paging cursor for the next 20 letters, with -1 when the
            // last item has no letter_no.
            int letter_no = JsonUtils.getInt(holder.adapter.getLastItem(), "letter_no", -1);
            ApiClient2.createService(ApiService.LetterService.class)
                .getLetters(LocaleReceiver.currentLanguage(), null, null, null, 20, letter_no, null)
                .enqueue(new LetterNextPageCallback(holder, holder.activity));
        }
    }
}
