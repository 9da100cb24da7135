/*
 * Contract for switching each indicator colour on or off, or all off.
 */
package smit.sdk.ledlight;

interface LedController {
    void red(boolean on);
    void green(boolean on);
    void blue(boolean on);
    void yellow(boolean on);
    void allOff();
}
