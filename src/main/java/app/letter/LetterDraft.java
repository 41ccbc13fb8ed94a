package app.letter;

import com.app.main.event.videomessage.request.RequestFormData;

import com.google.gson.JsonObject;

/** 레터 작성 중 선택한 값을 담는 데이터 */
public class LetterDraft extends RequestFormData {
    /**
     * payload is set by LetterStep02SkinCallback to the first returned skin.
     */
    public String label;
    public String detail;
    public JsonObject payload;
}
