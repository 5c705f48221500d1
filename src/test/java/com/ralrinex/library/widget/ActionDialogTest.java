package com.ralrinex.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ralrinex.library.R;
import com.ralrinex.library.ViewIds;
import com.ralrinex.library.util.DialogUtil;
import com.ralrinex.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionDialogTest {

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogsAndToastShowTextsAndReportButtonIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicks = new ArrayList<Integer>();
        ActionDialog dialog = new ActionDialog(activity) {
            @Override
            protected void onButtonClick(int index) {
                clicks.add(index);
            }
        };
        dialog.setMessage("<b>Title</b>");
        dialog.setDetail("Body");
        dialog.setButtonTexts("Yes", "No");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("Title", "Body", "Yes", "No"), Arrays.asList(text(dialog, ViewIds.messageView),
                text(dialog, ViewIds.detailView), text(dialog, ViewIds.primaryButton), text(dialog, ViewIds.secondaryButton)));
        dialog.findViewById(ViewIds.secondaryButton).performClick();
        dialog.findViewById(ViewIds.primaryButton).performClick();
        assertEquals(Arrays.asList(1, 0), clicks);
        dialog.setSingleButtonText("OK");
        dialog.hideBottomBar();
        assertEquals(View.GONE, dialog.findViewById(ViewIds.secondaryButton).getVisibility());

        LoadingDialog loading = new LoadingDialog(activity);
        loading.setMessage("Loading");
        loading.show();
        assertEquals("Loading", text(loading, ViewIds.loadingMessageView));

        ToastUtil.showCustomToast(activity, "Saved");
        assertEquals("Saved", ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.toastText)).getText().toString());

        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActionDialog offline = DialogUtil.showNetworkUnavailable(activity);
        assertEquals(activity.getString(R.string.network_unavailable_tip), text(offline, ViewIds.detailView));
        offline.findViewById(ViewIds.secondaryButton).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
