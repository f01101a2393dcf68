import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite de una imagen PNG del jar. An image whose width is a whole multiple of its height is a
 * strip of square frames; any other image is one frame.
 */
public final class ImageSprite extends Sprite {

	public ImageSprite(String path, int frame) {
		this(loadImage(path), frame);
	}

	private ImageSprite(Image image, int frame) {
		// Frame width: a 96x32 strip gives three 32-pixel frames, and a 50x32 image gives one
		// frame 50 pixels wide.
		super(image, image.getWidth() % image.getHeight() == 0 ? image.getHeight() : image.getWidth(), image.getHeight());
		// Sprite rejects a frame past the last one.
		setFrame(frame);
	}

	// A missing file is an unchecked exception
	private static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			throw new IllegalArgumentException(path);
		}
	}
}
