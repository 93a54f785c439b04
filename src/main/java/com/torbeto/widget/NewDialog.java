package com.torbeto.widget;

/**
 * The same rules panel as PanelDialogFragment (title, HTML content, submit), bound through its own
 * NewDialog_ViewBinding.
 */
public class NewDialog extends PanelDialogFragment {
}
