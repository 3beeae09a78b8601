/*
 * Subclass of the core DroidBriscola class that adds no members.
 */
package com.dalritec.briscola;

public class DroidBriscola extends com.dalritec.droidbriscolacore.DroidBriscola {

}
