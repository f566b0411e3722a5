/*
 * Accept and cancel hooks that do nothing; subclasses override the ones they need.
 */
package com.ralderio.lingoaze;

class EmptyCallbacks {
    public void onAccept() {}
    public void onCancel() {}
}
