/*
 * Click handler that opens the given URL through the notice activity's static openLink method.
 */
package app.tasks;

import android.view.View;

import au.com.evnelia.graha.app.NoticeActivity;

public final class NoticeLinkClickListener implements View.OnClickListener {

    public final NoticeActivity noticeActivity;
    public final String url;

    public NoticeLinkClickListener(
            final NoticeActivity noticeActivity,
            final String url) {
        this.noticeActivity = noticeActivity;
        this.url = url;
    }

    @Override
    public final void onClick(final View view) {
        // The activity and URL are fixed at construction, so every click opens the same link.
        NoticeActivity.openLink(noticeActivity, url);
    }
}
