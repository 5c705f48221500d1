package com.pellano.aos.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.pellano.aos.toast.impl.SystemToast;
import com.pellano.aos.toast.impl.ToastPresenter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ToastTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private int windowCount() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews().size();
    }

    @Test
    public void animatedToastShowsItsViewUntilTheAnimationEnds() {
        View view = new View(context);
        AnimatedToast.create(context, view, 3000).play();
        assertEquals(1, windowCount());
        assertNotNull(view.getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, windowCount());
    }

    @Test
    public void defaultToastShowsAndHides() {
        DefaultToast toast = new DefaultToast(context);
        toast.show();
        toast.show();
        assertEquals(1, windowCount());
        toast.update();
        toast.hide();
        assertEquals(0, windowCount());
    }

    @Test
    public void blankedColourStopsTheMessageToastsQuietly() {
        // Color.parseColor("") in ToastViewFactory throws, and both callers swallow it.
        new SystemToast(context).showWithDuration("message", 0);
        new ToastPresenter(context).showMessage("message");
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(0, windowCount());
    }
}
