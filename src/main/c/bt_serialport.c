/*
 * JNI side of com.cyratra.utils.SerialPort: opens the serial device node raw at a given baud rate
 * and hands its descriptor to Java as a java.io.FileDescriptor, and closes it again.
 */
#include <jni.h>
#include <fcntl.h>
#include <termios.h>
#include <unistd.h>

static speed_t to_speed(jint baudrate)
{
	switch (baudrate) {
	case 9600: return B9600;
	case 19200: return B19200;
	case 38400: return B38400;
	case 57600: return B57600;
	case 115200: return B115200;
	case 230400: return B230400;
	case 460800: return B460800;
	case 921600: return B921600;
	default: return B0;
	}
}

JNIEXPORT jobject JNICALL
Java_com_cyratra_utils_SerialPort_open(JNIEnv *env, jclass clazz, jstring path, jint baudrate, jint flags)
{
	speed_t speed = to_speed(baudrate);
	if (speed == B0)
		return NULL;
	const char *node = (*env)->GetStringUTFChars(env, path, NULL);
	int fd = open(node, O_RDWR | flags);
	(*env)->ReleaseStringUTFChars(env, path, node);
	if (fd < 0)
		return NULL;

	struct termios cfg;
	if (tcgetattr(fd, &cfg) != 0) {
		close(fd);
		return NULL;
	}
	cfmakeraw(&cfg);
	cfsetispeed(&cfg, speed);
	cfsetospeed(&cfg, speed);
	if (tcsetattr(fd, TCSANOW, &cfg) != 0) {
		close(fd);
		return NULL;
	}

	jclass fd_class = (*env)->FindClass(env, "java/io/FileDescriptor");
	jmethodID init = (*env)->GetMethodID(env, fd_class, "<init>", "()V");
	jfieldID descriptor = (*env)->GetFieldID(env, fd_class, "fd", "I");
	jobject result = (*env)->NewObject(env, fd_class, init);
	(*env)->SetIntField(env, result, descriptor, fd);
	return result;
}

JNIEXPORT void JNICALL
Java_com_cyratra_utils_SerialPort_close(JNIEnv *env, jobject thiz)
{
	jclass port_class = (*env)->GetObjectClass(env, thiz);
	jfieldID fd_field = (*env)->GetFieldID(env, port_class, "mFd", "Ljava/io/FileDescriptor;");
	jobject file_descriptor = (*env)->GetObjectField(env, thiz, fd_field);
	if (file_descriptor == NULL)
		return;
	jclass fd_class = (*env)->FindClass(env, "java/io/FileDescriptor");
	jfieldID descriptor = (*env)->GetFieldID(env, fd_class, "fd", "I");
	close((*env)->GetIntField(env, file_descriptor, descriptor));
}
