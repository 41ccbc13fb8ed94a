/*
 * Dismiss callbacks for an artist-selection prompt on the group screen. reset reloads the feed,
 * while fail opens ActSelectArtist for a result that SelectArtistResultListener applies back to
 * the same group and menu item.
 */
package com.bratalia.pockettrot.group;

import android.content.Intent;
import android.view.MenuItem;

import com.bratalia.pockettrot.purchase.ActSelectArtist;

import app.dialog.StubCallbacks;

public class SelectArtistCallbacks extends StubCallbacks
{
    public final ActGroup group;
    public final MenuItem item;


    public SelectArtistCallbacks(ActGroup group, MenuItem item)
    {
        this.group = group;
        this.item = item;
    }

    @Override
    public void reset()
    {
        group.reloadFeed();
    }

    @Override
    public void fail()
    {
        Intent i = new Intent(group, ActSelectArtist.class);
        group.resultDispatcher.startForResult(i, SelectArtistResultListener.REQUEST_CODE, new SelectArtistResultListener(this));
    }
}
