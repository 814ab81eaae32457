/*
 * Copies the serializable extra "fileList" from a TaskFileActivity's launch intent into its
 * fileList field, cast to a list of FileModel, when ARouter.inject runs on it; an intent without
 * that extra leaves the field null.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.baselib.data.FileModel;

import java.util.ArrayList;

public class TaskFileActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TaskFileActivity substitute = (TaskFileActivity)target;
    substitute.fileList = (ArrayList<FileModel>)substitute.getIntent().getSerializableExtra("fileList");
  }
}
