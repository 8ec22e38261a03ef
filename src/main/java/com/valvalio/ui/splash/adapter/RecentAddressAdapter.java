/*
 * Declares an empty public class with no fields, methods or supertype.
 */
package com.valvalio.ui.splash.adapter;

public class RecentAddressAdapter {
}
