package spa.lyh.cn.ft_httpcenter.model;

/**
 * The news server's answer: its own code (200 when it holds what was asked) and what it holds.
 */
public class JsonFromServer<T> {
    public int code;
    public T info;
}
