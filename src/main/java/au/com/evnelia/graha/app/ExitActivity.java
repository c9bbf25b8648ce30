package au.com.evnelia.graha.app;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import au.com.evnelia.graha.app.util.UiUtils;

/**
 * Exit screen with a title, a description and a close button.
 */
public class ExitActivity extends BaseActivity {
    public static final int NONE = 0;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because the toolbar setup and the view lookups below
        // search this content view by id.
        setContentView(R.layout.activity_exit);

        UiUtils.setupActionBar(this, R.id.compatToolbar);

        UiUtils.setupToolbar(this, R.id.compatToolbar);

        /* Bind title and description view and update the content */
        ((TextView) this.findViewById(R.id.id_exit_title))
            .setText(Html.fromHtml(this.getString(R.string.str_exit_title)));
        ((TextView) this.findViewById(R.id.id_exit_desc))
            .setText(Html.fromHtml(this.getString(R.string.str_exit_desc)));

        /* Bind close button and set listener */
        this.findViewById(R.id.id_exit_close)
            .setOnClickListener(new ExitCloseListener(this));
    }

    /**
     * Back is routed through navigateBack instead of the default system handling.
     */
    @Override
    public final void onBackPressed() {
        navigateBack();
    }
}
