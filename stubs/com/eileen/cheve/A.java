// Stand-in for an outside SDK that no registry here serves: MainActivity calls it, no job uses
// what it does, so this does nothing.
package com.eileen.cheve;

import android.content.Context;

public class A
{
    public static void f(Context context)
    {
    }
}
