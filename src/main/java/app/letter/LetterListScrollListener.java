/*
 * Loads the next page of sent letters when a scroll comes to rest on the list's last item, and
 * hands the response to SentLetterAppendCallback to add to the list.
 */
package app.letter;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalia.pockettrot.activity.letter.ActSentLetterList;

import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.ApiService.LetterService;
import app.util2.JsonUtils;

/** 레터 목록이 스크롤될 때 하단에 도달하면 다음 페이지를 추가 로드한다 */
public class LetterListScrollListener extends RecyclerView.OnScrollListener {
    public final ActSentLetterList letterList;

    public LetterListScrollListener(ActSentLetterList letterList) {
        this.letterList = letterList;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Both checks are needed. Idle state keeps this from firing on every frame of a fling, and
        // last visible position equal to itemCount - 1 means the bottom row is on screen, e.g. 40
        // items and position 39.
        if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (letterList.layoutManager.findLastVisibleItemPosition() == letterList.adapter.getItemCount() - 1)) {
            // 마지막 항목
            int from = JsonUtils.getInt(letterList.adapter.getLastItem(), "letter_no", -1);
            // The request starts from the last item's letter_no, or -1 when that key is absent;
            // the activity is passed twice, as the list to update and as the ApiCallback context.
            ApiClient2.createService(LetterService.class)
                    .getLetters(LocaleReceiver.currentLanguage(), null, "Y", null, 20, from, null)
                    .enqueue(new SentLetterAppendCallback(letterList, letterList));
        }
    }
}
