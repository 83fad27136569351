/*
 * Native side of com.evtanix.uninstallfeedback.UninstallFeedBackEngine.
 *
 * initObserverProcess starts an observer process, apart from the app so that it outlives it, which
 * watches the app's data directory. Once the directory is removed (the app was uninstalled) it
 * opens the feedback URL, followed by the parameters that addParamAfterFeedbackURL wrote to the
 * info file, through the device's activity manager: am start [--user <serial>] -a
 * android.intent.action.VIEW -d <url>. updateFeedbackURL hands the observer a new URL through a
 * pipe.
 */
#include <jni.h>

#include <errno.h>
#include <fcntl.h>
#include <limits.h>
#include <stdlib.h>
#include <string.h>
#include <sys/inotify.h>
#include <sys/select.h>
#include <sys/stat.h>
#include <sys/types.h>
#include <sys/wait.h>
#include <unistd.h>

#define URL_MAX 4096

/* The write end of the pipe to the observer, or -1 while none runs. */
static int url_pipe = -1;

static char dir_path[PATH_MAX];
static char info_path[PATH_MAX];
static char user_serial[64];
static char am_path[PATH_MAX];
static char url[URL_MAX];

/* Copies at most size - 1 bytes of a Java string into buffer; "" for null. */
static void copy_string(JNIEnv *env, jstring text, char *buffer, size_t size)
{
    buffer[0] = '\0';
    if (text != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
        strncpy(buffer, chars, size - 1);
        buffer[size - 1] = '\0';
        (*env)->ReleaseStringUTFChars(env, text, chars);
    }
}

/* Finds the activity manager on the PATH, else the system's. */
static void find_am(void)
{
    const char *path = getenv("PATH");
    strcpy(am_path, "/system/bin/am");
    while (path != NULL && *path != '\0') {
        const char *end = strchr(path, ':');
        size_t length = end == NULL ? strlen(path) : (size_t) (end - path);
        if (length > 0 && length + 4 < sizeof(am_path)) {
            char candidate[PATH_MAX];
            memcpy(candidate, path, length);
            strcpy(candidate + length, "/am");
            if (access(candidate, X_OK) == 0) {
                strcpy(am_path, candidate);
                return;
            }
        }
        path = end == NULL ? NULL : end + 1;
    }
}

/* Appends the info file's text, up to its first line end, to the URL. */
static void append_params(char *target, size_t size)
{
    size_t used = strlen(target);
    int fd = open(info_path, O_RDONLY);
    if (fd < 0) {
        return;
    }
    ssize_t n = read(fd, target + used, size - used - 1);
    close(fd);
    if (n <= 0) {
        target[used] = '\0';
        return;
    }
    target[used + n] = '\0';
    char *line_end = strpbrk(target + used, "\r\n");
    if (line_end != NULL) {
        *line_end = '\0';
    }
}

static void open_url(void)
{
    static char full[URL_MAX * 2];
    strcpy(full, url);
    append_params(full, sizeof(full));
    pid_t pid = fork();
    if (pid == 0) {
        if (user_serial[0] != '\0') {
            execl(am_path, "am", "start", "--user", user_serial, "-a", "android.intent.action.VIEW", "-d", full,
                  (char *) NULL);
        } else {
            execl(am_path, "am", "start", "-a", "android.intent.action.VIEW", "-d", full, (char *) NULL);
        }
        _exit(127);
    }
    if (pid > 0) {
        waitpid(pid, NULL, 0);
    }
}

/* The observer's loop: new URLs from the pipe, until the directory is gone. */
static void observe(int read_end)
{
    char line[URL_MAX];
    size_t line_used = 0;
    int watcher = inotify_init();
    if (watcher < 0 || inotify_add_watch(watcher, dir_path, IN_DELETE_SELF | IN_MOVE_SELF) < 0) {
        _exit(1);
    }
    for (;;) {
        fd_set ready;
        FD_ZERO(&ready);
        FD_SET(watcher, &ready);
        if (read_end >= 0) {
            FD_SET(read_end, &ready);
        }
        int top = read_end > watcher ? read_end : watcher;
        if (select(top + 1, &ready, NULL, NULL, NULL) < 0) {
            if (errno == EINTR) {
                continue;
            }
            _exit(1);
        }
        if (read_end >= 0 && FD_ISSET(read_end, &ready)) {
            ssize_t n = read(read_end, line + line_used, sizeof(line) - line_used - 1);
            if (n <= 0) {
                /* the app is gone; the last URL stays */
                close(read_end);
                read_end = -1;
            } else {
                line_used += (size_t) n;
                line[line_used] = '\0';
                char *end;
                while ((end = strchr(line, '\n')) != NULL) {
                    *end = '\0';
                    strncpy(url, line, sizeof(url) - 1);
                    line_used -= (size_t) (end + 1 - line);
                    memmove(line, end + 1, line_used + 1);
                }
                if (line_used == sizeof(line) - 1) {
                    line_used = 0;
                }
            }
        }
        if (FD_ISSET(watcher, &ready)) {
            char events[4096];
            if (read(watcher, events, sizeof(events)) > 0 && access(dir_path, F_OK) != 0) {
                open_url();
                _exit(0);
            }
        }
    }
}

JNIEXPORT jint JNICALL Java_com_evtanix_uninstallfeedback_UninstallFeedBackEngine_initObserverProcess(
        JNIEnv *env, jclass type, jstring fileDir, jstring feedbackUrl, jstring userSerial, jstring userUninstallInfo)
{
    struct stat status;
    int ends[2];
    copy_string(env, fileDir, dir_path, sizeof(dir_path));
    if (stat(dir_path, &status) != 0 || !S_ISDIR(status.st_mode)) {
        return -1;
    }
    if (url_pipe >= 0) {
        /* one observer watches already: it takes the new URL */
        copy_string(env, feedbackUrl, url, sizeof(url));
        return write(url_pipe, url, strlen(url)) < 0 || write(url_pipe, "\n", 1) < 0 ? -1 : 0;
    }
    copy_string(env, feedbackUrl, url, sizeof(url));
    copy_string(env, userSerial, user_serial, sizeof(user_serial));
    copy_string(env, userUninstallInfo, info_path, sizeof(info_path));
    find_am();
    if (pipe(ends) != 0) {
        return -1;
    }
    pid_t pid = fork();
    if (pid < 0) {
        close(ends[0]);
        close(ends[1]);
        return -1;
    }
    if (pid == 0) {
        /* apart from the app: its own session, none of the app's files but the pipe, and a
         * grandchild so that nobody waits for it */
        setsid();
        if (fork() != 0) {
            _exit(0);
        }
        long max = sysconf(_SC_OPEN_MAX);
        for (int fd = 3; fd < max; fd++) {
            if (fd != ends[0]) {
                close(fd);
            }
        }
        observe(ends[0]);
        _exit(0);
    }
    waitpid(pid, NULL, 0);
    close(ends[0]);
    url_pipe = ends[1];
    return 0;
}

JNIEXPORT void JNICALL Java_com_evtanix_uninstallfeedback_UninstallFeedBackEngine_updateFeedbackURL(
        JNIEnv *env, jclass type, jstring feedbackUrl)
{
    copy_string(env, feedbackUrl, url, sizeof(url));
    if (url_pipe >= 0) {
        if (write(url_pipe, url, strlen(url)) < 0 || write(url_pipe, "\n", 1) < 0) {
            close(url_pipe);
            url_pipe = -1;
        }
    }
}
