package com.midelix.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's resources reach the code: a raw string id of the first commit gives the text of its name. */
@RunWith(RobolectricTestRunner.class)
public class ResourceUtilsTest {

    @Test
    public void rawStringIdGivesTheTextOfItsName() {
        Context context = RuntimeEnvironment.getApplication();
        String byName = context.getString(context.getResources().getIdentifier("cg_cancel", "string", context.getPackageName()));
        assertEquals(byName, ResourceUtils.getString2(context, 2131820770));
        assertEquals("Cancel", ResourceUtils.getString2(context, 2131820770));
    }
}
