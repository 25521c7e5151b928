package app.data.media;

public class MediaRepository {
    public static MediaRepository instance;

    public static synchronized MediaRepository getInstance() {
        if (instance == null) {
            instance = new MediaRepository();
        }
        return instance;
    }
}
