/*
 * Declares an empty final class whose only content is a warnings-suppression annotation.
 */
package com.jalnonor.android;

@SuppressWarnings("ALL")
public final class App_ComponentTreeDeps {
}
