/*
 * A single callback that receives a string tag; implementers decide what each tag triggers.
 */
package com.galnoza.repair.module.main.view;

public interface WebViewJavaScriptFunction {

     void onJsFunctionCalled(String tag);

}
