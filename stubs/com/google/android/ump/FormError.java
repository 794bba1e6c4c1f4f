// Stand-in for com.google.android.ump.FormError (Google User Messaging Platform).
package com.google.android.ump;

public class FormError {
}
