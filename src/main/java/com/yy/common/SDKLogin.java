/*
 * Binds the common login type to the UC implementation by inheriting it unchanged.
 */
package com.yy.common;

import com.yy.sdk.uc.SDKLoginUC;

public class SDKLogin extends SDKLoginUC
{

}
