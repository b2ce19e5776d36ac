/*
 * An empty package-private class with no fields or methods.
 */
package com.tencent.editor;

class Placeholder {
}
