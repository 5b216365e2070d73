// Stand-in for Tencent's MTA analytics MtaSDkException: the checked exception startStatService declares.
package com.tencent.stat;

public class MtaSDkException extends Exception {
}
