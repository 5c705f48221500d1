/*
 * Applies async results to TaskAppDetailActivity. Code 10191 fills the header, reward steps,
 * pictures and description from a TaskAppDetail; code 10220 reveals the task-step panel at the
 * step carried in obj. Codes 800000 and 900000 refresh the action button when the message's app
 * matches the displayed taskApp by disid. Cases that break instead of returning reach a shared
 * tail that may show the error view with a retry.
 */
package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.ralrinex.R;
import com.ralrinex.client.entity.TaskApp;
import com.ralrinex.client.entity.TaskAppDetail;
import com.ralrinex.client.manager.TaskAppManager;
import com.ralrinex.library.support.ImageUtils;

final class TaskAppDetailHandler extends Handler
{
    TaskAppDetailHandler(TaskAppDetailActivity activity) {
        owner = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 10191:
            if (msg.arg1 == 0 && msg.arg2 == 0)
            {
                // Stored on the activity, replacing any earlier detail.
                owner.appDetail = (TaskAppDetail)msg.obj;
                ImageUtils.displayUrl(owner.appDetail.getSmallpic(), owner.appIcon);
                owner.appName.setText(owner.appDetail.getName());
                // e.g. a size of 12 shows as 12M.
                owner.appSize.setText((new StringBuilder(String.valueOf(owner.appDetail.getSize()))).append("M").toString());
                // Each of the four step rewards shows as " +n ", e.g. 5 becomes " +5 ".
                owner.shuobiStep1.setText((new StringBuilder(" +")).append(owner.appDetail.getSbfirststart()).append(" ").toString());
                owner.shuobiStep2.setText((new StringBuilder(" +")).append(owner.appDetail.getSb1dayopen()).append(" ").toString());
                owner.shuobiStep3.setText((new StringBuilder(" +")).append(owner.appDetail.getSb3dayopen()).append(" ").toString());
                owner.shuobiStep4.setText((new StringBuilder(" +")).append(owner.appDetail.getSb7dayopen()).append(" ").toString());
                // Rebuilt from scratch, skipping null and empty URLs; the adapter is notified only
                // after the rebuild.
                owner.picUrls.clear();
                for (String s : owner.appDetail.getBigpic())
                {
                    if (s != null && !s.equals(""))
                        owner.picUrls.add(s);
                }
                owner.picAdapter.notifyDataSetChanged();
                String desc = "";
                // A null description becomes an empty string before Html.fromHtml.
                if (owner.appDetail.getDescdetail() != null)
                    desc = owner.appDetail.getDescdetail();
                owner.appDesc.setText(Html.fromHtml(desc));
                owner.loadingView.setVisibility(View.GONE);
            }
            break;

        case 10220:
            if (msg.arg1 == 0 && msg.arg2 == 0)
            {
                // The step is one less than the numeric string in obj, e.g. "3" gives 2, and 10000
                // gives 9999, which maps to the last step, 4; non-numeric text throws
                // NumberFormatException.
                int step = Integer.valueOf((String)msg.obj).intValue() - 1;
                if (step == 9999)
                    step = 4;
                // Only steps 1 to 4 are marked; "1" gives step 0, so the panel shows with no step
                // marked.
                if (step > 0 && step <= 4)
                    TaskAppDetailActivity.showTaskStep(owner, step);
                owner.findViewById(R.id.rl_step_content).setVisibility(View.VISIBLE);
                break;
            }
            // a failed step request falls through to the install-state case
        case 800000:
            if (msg.obj instanceof TaskApp)
            {
                TaskApp app = (TaskApp)msg.obj;
                if (msg.arg1 == 100)
                {
                    // arg1 of 100 triggers an install-state recheck of the message's app.
                    TaskAppManager.isAppInstalled(owner.context, app);
                } else
                {
                    int installStatus = msg.arg2;
                }
                // Only the app this screen displays gets its button refreshed.
                if (owner.taskApp.getDisid().equals(app.getDisid()))
                {
                    TaskAppManager.updateButton(owner.context, owner.taskApp, owner.actionButton);
                    return;
                }
            }
            return;

        case 900000:
        {
            TaskApp app = (TaskApp)msg.obj;
            if (owner.taskApp.getDisid().equals(app.getDisid()))
                TaskAppManager.updateButton(owner.context, owner.taskApp, owner.actionButton);
            return;
        }

        default:
            return;
        }
        // Reached only after code 10191 or a successful 10220, which has arg1 of 0, so only a
        // failed detail load shows the error view; its retry reloads by the same code.
        if (msg.arg1 != 0)
        {
            String errorMsg = "";
            if (msg.obj != null)
                errorMsg = msg.obj.toString();
            owner.loadingView.showError(errorMsg, new TaskDetailClickListener(owner, msg.what));
        }
    }

    final TaskAppDetailActivity owner;
}
