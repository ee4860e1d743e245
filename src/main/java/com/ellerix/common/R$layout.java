/*
 * Names the layout resources used for screens, dialogs, list placeholder items, a toast view and a
 * toolbar, each as a constant integer ID to pass where a layout resource is expected.
 */
package com.ellerix.common;

public final class R$layout {
    public static final int activity_web = 2131558454;
    public static final int dialog_cancellable_loading = 2131558474;
    public static final int dialog_common = 2131558476;
    public static final int dialog_loading = 2131558486;
    public static final int dialog_notification_banner = 2131558489;
    public static final int item_rv_empty = 2131558537;
    public static final int item_rv_network_error = 2131558538;
    public static final int view_custom_toast = 2131558637;
    public static final int view_tool_bar = 2131558638;

    private R$layout() {
    }
}
