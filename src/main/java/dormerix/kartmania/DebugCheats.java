/*
 * Turns keypad presses into three-digit codes and applies them when '#' is pressed. Each code
 * flips a static flag that other game classes read, changes race or progress state, or switches
 * part of the debug overlay. handleKey builds up inputCode across calls, so the digits must come
 * before '#'. drawDebugOverlay draws whatever showSize and showMemory currently select each time
 * it is called.
 */
package dormerix.kartmania;

import dormerix.image.Painter;

public final class DebugCheats
{
    private static int inputCode = 0;
    private static int digitCount = 0;
    private static boolean showSize = false;
    private static boolean showMemory = false;

    public static boolean cheatFlagA = true;
    public static boolean cheatFlagB = true;
    public static boolean cheatFlagC = true;
    public static boolean cheatFlagD = false;
    private static boolean cheatFlagL = true;
    private static boolean cheatFlagM = false;
    private static boolean cheatFlagN = false;
    public static boolean cheatFlagE = false;
    public static boolean cheatFlagF = true;
    public static boolean cheatFlagG = true;

    /**
     * '*' clears the pending code, and keys not listed in the switch are ignored.
     */
    public static void handleKey( int keyCode )
    {
        switch( keyCode )
        {
            case '*':
                {
                    inputCode = 0;
                    digitCount = 0;
                    return;
                }

            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                {
                    // Converts the character code to its digit value, e.g. '7' becomes 7.
                    final int entered = keyCode - '0';
                    // A fourth digit starts a fresh code, so entering 1, 2, 3, 4 leaves 400
                    // pending rather than a four-digit value.
                    if( digitCount == 3 )
                    {
                       inputCode = 0;
                       digitCount = 0;
                    }

                    // Digits fill the hundreds, then the tens, then the units. A code shorter than
                    // three digits keeps its missing low places at zero, so "1" followed by '#'
                    // applies 100.
                    if( digitCount == 0 )
                       inputCode += entered * 100;
                    if( digitCount == 1 )
                       inputCode += entered * 10;
                    if( digitCount == 2 )
                       inputCode += entered;
                    ++digitCount;
                    break;
                }

            case '#':
                {
                    // inputCode is not cleared here, so pressing '#' again re-applies the same
                    // code and toggles its flag back. Unknown codes do nothing.
                    switch( inputCode )
                    {
                        case 100:{ cheatFlagA = !cheatFlagA; break; }
                        case 101:{ cheatFlagB = !cheatFlagB; break; }
                        case 102:{ cheatFlagC = !cheatFlagC; break; }
                        case 103:{ cheatFlagD = !cheatFlagD; break; }
                        case 104:{ cheatFlagL= !cheatFlagL; break; }
                        case 111:{ cheatFlagF= !cheatFlagF; break; }
                        case 123:{ TrackSelectScreen.raceLaps = 1; break; }
                        case 222: { cheatFlagE = !cheatFlagE; break; }
                        // Codes 300 to 303 set the starting budget or record a placing of 1, 2 or
                        // 3 for the current round.
                        case 300: { GameProgress.setStartingBudget( 5000 ); return; }
                        case 301: { GameProgress.recordPlacing( GameProgress.round, 1 ); return; }
                        case 302: { GameProgress.recordPlacing( GameProgress.round, 2 ); return; }
                        case 303: { GameProgress.recordPlacing( GameProgress.round, 3 ); return; }
                        case 555: { cheatFlagN = !cheatFlagN; break; }
                        case 666: { cheatFlagM = !cheatFlagM; break; }
                        case 765: { cheatFlagG = !cheatFlagG; break; }
                        case 777: { showMemory = !showMemory; return; }
                        case 888: { BestResults.unlockAll(); return; }
                        case 999: { showSize = !showSize; return; }
                    }
                    break;
                }
        }
    }
    
    public static void drawDebugOverlay()
    {
        if( showSize )
        {
            Painter.setColor( 0xFF7070 );
            Painter.drawString("W: " + Application.screenWidth, 0, 110, 0);
            Painter.drawString("H: " + Application.screenHeight, 0, 110 + 15, 0);
        }

        if( showMemory )
        {
            // Both values are truncated to kilobytes before the ratio is taken.
            long totalFreeMemory = Runtime.getRuntime().freeMemory() / 1024;
            long totalMemory = Runtime.getRuntime().totalMemory() / 1024;
            // Used fraction of the heap: 256 KB free of 1024 KB gives 0.75, and on a
            // 240-pixel-wide screen w becomes 180.
            float percentFull = 1.0f - (float) totalFreeMemory / (float) totalMemory;
            int w = (int) ( percentFull * Application.screenWidth );

            // Draws a green strip across the full width, with a red part over it whose length
            // shows the used share.
            Painter.setColor( 0x40F040 );
            Painter.fillRect( 0, 0, Application.screenWidth, 8 );
            Painter.setColor( 0xFF4040 );
            Painter.fillRect( 0, 0, w, 8 );

            Painter.drawString("totalMem: " + totalMemory, 0, 16, 0);
        }


    }

}
