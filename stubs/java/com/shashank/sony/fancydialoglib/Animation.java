/*
 * Stand-in for the FancyAlertDialog library's Animation enum (no registry here serves the
 * library): only the constant the app uses. POP is the platform dialog's own pop-in.
 */
package com.shashank.sony.fancydialoglib;

public enum Animation {
    POP
}
