/*
 * Retrofit interface for the message centre, where every call needs a token and returns an rx
 * Observable, so the request runs only when something subscribes. readAllMessages and readMessage
 * post to the same path, and the server tells the two apart only by the body fields: set_all with
 * msg_type, or message_id.
 */
package com.dortatec.iop.api.services.message;

import com.dortatec.iop.api.auth.WithToken;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.message.params.MarkAllReadRequest;
import com.dortatec.iop.api.services.message.params.MessageTypeQuery;
import com.dortatec.iop.api.services.message.params.ReadMessageRequest;
import com.dortatec.iop.api.services.message.objects.Message;
import com.dortatec.iop.api.services.message.objects.UnreadMessage;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 消息中心服务接口
 */
public interface MessageService {

    @WithToken
    @POST("/iop/unread_messages")
    Observable<DataResponse<UnreadMessage>> getUnreadMessages(@Body final Params params);


    /**
     * 标记已读
     */
    @WithToken
    @POST("/iop/read_message")
    Observable<Response> readAllMessages(@Body final MarkAllReadRequest param);

    /**
     * The list is paged through the PagedRequest fields of MessageTypeQuery and filtered by its
     * msg_type.
     */
    @WithToken
    @POST("/iop/message_list")
    Observable<FlatItemsResponse<Message>> getMessageList(@Body final MessageTypeQuery param);

    /**
     * 标记已读
     */
    @WithToken
    @POST("/iop/read_message")
    Observable<Response> readMessage(@Body final ReadMessageRequest param);

}
