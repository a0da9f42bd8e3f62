package com.valvora.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.valvora.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SingleMessageDialogTest {

    @Test
    public void showsTheMessageAndOkCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SingleMessageDialog dialog = new SingleMessageDialog(activity, "已提交", true, null);
        dialog.show();
        TextView message = (TextView) dialog.findViewById(R.id.messageTv);
        assertEquals("已提交", message.getText().toString());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.okTv).performClick();
        assertFalse(dialog.isShowing());
    }
}
