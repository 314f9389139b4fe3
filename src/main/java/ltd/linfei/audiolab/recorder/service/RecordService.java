package ltd.linfei.audiolab.recorder.service;

/**
 * @describe Service组件，应用程序可以通过它执行冗长的操作、发起网络请求 或编写内容提供者 供其他应用使用。
 * App在配置清单中声明服务，从而使自己能够调用服务并进行启动。
 * <br><br>
 * Service特性示例包括媒体播放、文件处理等。
 * 请谨记，用于正确处理长时间运行的任务的首选方法是使用 WorkManager。
 *
 */
public class RecordService extends BaseRecordService {
}
