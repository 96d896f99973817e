/*
 * Stand-in for the FancyAlertDialog library's button callback (no registry here serves the
 * library): run when its button is tapped, before the dialog closes.
 */
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
