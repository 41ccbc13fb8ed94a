package app.group.community.messaging;

import com.bratalia.pockettrot.group.community.FrmSecretStoryArtistHolder;

import g.f.c.t;

import java.util.List;

public class VideoPickTask implements g.g.b.b {
    public final FrmSecretStoryArtistHolder.ListAdapter.ItemHolder holder;
    public final t data;

    public VideoPickTask(FrmSecretStoryArtistHolder.ListAdapter.ItemHolder holder, t data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void a() {
        FrmSecretStoryArtistHolder.ListAdapter adapter = holder.adapter;
        t data = this.data;
        // The builder reports its selection to a VideoMessageSelectListener bound to this adapter
        // and item data.
        i.a.e_2.d_2 builder = i.a.d_2.L0(adapter.holder.activity);
        builder.f = new VideoMessageSelectListener(adapter, data);
        builder.c = 2;
        builder.a().I0(adapter.holder.activity.n());
    }

    /**
     * The given list is ignored, and nothing is opened in this case.
     */
    @Override
    public void b(List<String> permissions) {

    }
}
