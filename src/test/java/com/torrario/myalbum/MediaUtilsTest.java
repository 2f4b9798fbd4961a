/*
 * Pins the JSON that the photo helpers build for the Graph API, and the path lookup for file URIs.
 */
package com.torrario.myalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.torrario.myalbum.entities.Place;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {

    @Test
    public void audiencePrivacyMeansEveryoneForPublicACustomListOrOnlyTheUser() {
        // A "0" anywhere wins over other ids and gives EVERYONE. A single other id gives CUSTOM
        // with that id as allow. No ids give SELF.
        assertEquals("{\"value\":\"EVERYONE\"}", MediaUtils.buildAudienceJson(new ArrayList<String>(Arrays.asList("200001", "0"))));
        assertEquals("{\"value\":\"CUSTOM\",\"allow\":\"200001\"}", MediaUtils.buildAudienceJson(new ArrayList<String>(Arrays.asList("200001"))));
        assertEquals("{\"value\":\"SELF\"}", MediaUtils.buildAudienceJson(new ArrayList<String>()));
    }

    @Test
    public void tagsAreGraphTagsInPercentAndNullWhenThereAreNone() {
        assertNull(MediaUtils.tagsToJson(new ArrayList<Place>()));
        Place first = new Place();
        first.id = "1";
        first.x = 12.5;
        first.y = 80;
        Place second = new Place();
        second.id = "2";
        // The second place keeps default coordinates, written as 0; 12.5 stays fractional while 80
        // is written without a decimal point.
        assertEquals("[{\"tag_uid\":\"1\",\"x\":12.5,\"y\":80},{\"tag_uid\":\"2\",\"x\":0,\"y\":0}]",
                MediaUtils.tagsToJson(new ArrayList<Place>(Arrays.asList(first, second))));
    }

    @Test
    public void fileUriGivesItsPath() {
        // A file URI needs no content query: its decoded path is returned, so %20 becomes a space.
        assertEquals("/sdcard/a b.jpg", MediaUtils.getPathFromUri(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/a%20b.jpg")));
    }
}
