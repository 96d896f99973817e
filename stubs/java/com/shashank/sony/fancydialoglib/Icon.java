/*
 * Stand-in for the FancyAlertDialog library's Icon enum (no registry here serves the library):
 * only the constant the app uses; Visible shows the icon in the dialog's header.
 */
package com.shashank.sony.fancydialoglib;

public enum Icon {
    Visible
}
