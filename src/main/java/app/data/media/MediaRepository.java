package app.data.media;

public class MediaRepository {
}
