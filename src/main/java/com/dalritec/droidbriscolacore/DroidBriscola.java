/*
 * Adds nothing to the Application base class it extends.
 */
package com.dalritec.droidbriscolacore;

import com.dalritec.apputils.application.Application;

public class DroidBriscola extends Application {
}
