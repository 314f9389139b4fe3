package picker;

/**
 * Second argument of FilePickerDirDialog; its only caller passes null, so it has no members.
 */
public class PickerArgs {
}
