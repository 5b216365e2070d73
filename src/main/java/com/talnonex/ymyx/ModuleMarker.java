/*
 * Final class with no members, so it holds no state and no behavior.
 */
package com.talnonex.ymyx;

public final class ModuleMarker
{

}
