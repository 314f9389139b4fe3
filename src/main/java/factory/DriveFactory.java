package factory;

/**
 * Maker of the Drive client handed to DriveService; the app passes none and sets DriveService.drive
 * itself.
 */
public interface DriveFactory {
}
