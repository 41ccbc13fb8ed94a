package app.callback;

import android.view.View;

import com.bratalia.pockettrot.activity.ActVideo;

/** 전체화면 UI를 유지하는 시스템 UI 리스너 */
public class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
    /**
     * Whenever the system clears the fullscreen bit, the decor view gets the stable layout and
     * sticky immersive flags again, with the fullscreen flag.
     */
    public final View decorView;

    public ImmersiveModeListener(ActVideo activity, View decorView) {
        this.decorView = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // 전체화면 플래그가 해제되면 몰입 모드를 다시 적용한다
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }
}
