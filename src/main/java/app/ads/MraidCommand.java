/*
 * Maps an MRAID command string to a recognised name, plus whether native code handles it for the
 * given placement type.
 */
package app.ads;

public class MraidCommand {
    public final String command;
    public final boolean handledNatively;

    public MraidCommand(String commandStr, String placeType) {
        boolean handled = false;
        // Worked cases: "expand" with placeType "inline" is handled, while any other or a null
        // placeType is not. "close" is never handled, and "resize" always is. A null commandStr
        // makes the string switch throw NullPointerException.
        switch (commandStr) {
            case "expand":
            case "playVideo":
                handled = "inline".equals(placeType);
                break;
            case "close":
            case "setOrientationProperties":
            case "setResizeProperties":
            case "vpaidEvent":
            case "vpaidInit":
            case "playheadEvent":
                break;
            case "open":
            case "createCalendarEvent":
            case "storePicture":
            case "resize":
                handled = true;
                break;
            default:
                // unknown commands are reported with an empty name
                commandStr = "";
                break;
        }
        command = commandStr;
        handledNatively = handled;
    }

    @Override
    public String toString() {
        return command;
    }
}
