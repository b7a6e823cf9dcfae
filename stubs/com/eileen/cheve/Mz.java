// Stand-in for an outside SDK that no registry here serves: MainActivity starts it, no job uses
// what it does, so this does nothing.
package com.eileen.cheve;

import android.content.Context;

public class Mz
{
    public static void init(Context context)
    {
    }
}
