/*
 * Applies the artist list returned by ActSelectArtist to the group screen, then reloads its feed.
 */
package com.bratalia.pockettrot.group;

import android.content.Intent;

import app.ui.ResultDispatcher;
import app.util2.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class SelectArtistResultListener implements ResultDispatcher.OnResultListener
{
    /**
     * Must match the code under which SelectArtistCallbacks starts ActSelectArtist.
     */
    static final int REQUEST_CODE = 30011;

    public final SelectArtistCallbacks parent;

    public SelectArtistResultListener(SelectArtistCallbacks parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data)
    {
        if (data != null)
        {
            JsonArray arr = JsonUtils.parseArray(data.getStringExtra("EXTRA_JSON"));

            // An array that is null or empty leaves attachments and menu unchanged. Each element
            // must be a JSON object, since getAsJsonObject throws otherwise.
            if (arr != null && arr.size() > 0)
            {
                ArrayList<JsonObject> list = new ArrayList<>();
                for (int i = 0; i < arr.size(); i++)
                    list.add(arr.get(i).getAsJsonObject());

                parent.group.setAttachments(list);
                if (parent.item != null)
                    parent.group.updateMenu(parent.item);
            }
        }

        // Runs whatever the result code and even with no data, so the feed is reloaded after every
        // return.
        parent.group.reloadFeed();
    }
}
