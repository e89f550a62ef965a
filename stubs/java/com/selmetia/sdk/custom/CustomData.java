// Stand-in for the Selmetia ad SDK (outside code that can't be had): the body type of its
// custom-ads request.
package com.selmetia.sdk.custom;

public class CustomData {
}
